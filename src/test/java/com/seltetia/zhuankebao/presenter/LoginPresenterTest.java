/*
 * Drives LoginPresenter and MainPresenter against the test server as the login and main screens
 * would, with one View class recording what comes back. A login with a new identity under the "wx"
 * type must reach the success callback with request code 1 and a token. That token then fetches
 * the same user through MainPresenter. An unknown token must come back through the failure
 * callback as a ResultResponse. settle() after each call lets the asynchronous answer reach the
 * view before it is checked.
 */
package com.seltetia.zhuankebao.presenter;

import com.seltetia.zhuankebao.AppTestCase;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.view.ILoginView;
import com.seltetia.zhuankebao.view.IMainView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The presenters against the backend stand-in, as the login and main screens drive them. */
public class LoginPresenterTest extends AppTestCase {

    /**
     * Implements both view interfaces so one recorder serves either presenter. Only the last
     * callback is kept, and onError stores the code negated so an error can be told apart from a
     * success or failure with the same request code.
     */
    static class View implements ILoginView, IMainView {
        Object success, failure;
        int code;

        @Override
        public void onGetCommentSuccess(Object data, int requestCode) {
            success = data;
            code = requestCode;
        }

        @Override
        public void onGetCommentFailure(Object data, int requestCode) {
            failure = data;
            code = requestCode;
        }

        @Override
        public void onError(int requestCode) {
            code = -requestCode;
        }
    }

    @Test
    public void loginThenUserInfoWithItsToken() {
        View view = new View();
        Map<String, String> identity = new HashMap<>();
        identity.put("openid", "wx-openid-presenter-test");
        identity.put("name", "新人");
        identity.put("master_id", "10001");
        new LoginPresenter(view).login(RuntimeEnvironment.getApplication(), "wx", identity);
        settle();
        LoginUserInfo user = (LoginUserInfo) view.success;
        assertEquals(1, view.code);
        assertNotNull(user.token);

        View main = new View();
        new MainPresenter(main).getUserInfo(RuntimeEnvironment.getApplication(), user.token);
        settle();
        // The user fetched by token must match the login by code, name and the master_id sent at
        // login. isNew "1" shows that the server took this openid as a new user.
        assertEquals(user.code, ((LoginUserInfo) main.success).code);
        assertEquals("新人", ((LoginUserInfo) main.success).name);
        assertEquals("1", user.isNew);
        assertEquals("10001", ((LoginUserInfo) main.success).masterId);
    }

    @Test
    public void unknownTokenReachesFailure() {
        View main = new View();
        new MainPresenter(main).getUserInfo(RuntimeEnvironment.getApplication(), "no-such-token");
        settle();
        assertTrue(main.failure instanceof ResultResponse);
        assertEquals(1, main.code);
    }
}
