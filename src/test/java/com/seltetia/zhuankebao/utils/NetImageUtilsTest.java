package com.seltetia.zhuankebao.utils;

import com.seltetia.zhuankebao.AppTestCase;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NetImageUtilsTest extends AppTestCase {

    @Test
    public void severalSavedImagesReportOneSuccessAlone() {
        final List<String> calls = new ArrayList<>();
        NetImageUtils.setImageBitmap(new NetImageUtils.ShareImageListener() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        }, Arrays.asList(server.url() + "img/share.png", server.url() + "img/cash.png", server.url() + "img/remit.png"));
        settle();
        assertEquals(Collections.singletonList("success"), calls);
        // File.list() gives null for a folder that does not exist, so a missing folder fails here
        // with an exception rather than a wrong count.
        assertEquals(3, new File(NetImageUtils.SHAREPATH).list().length);
    }
}
