package com.seltetia.zhuankebao.push;

import com.igexin.sdk.PushService;

/**
 * The push library's service, run under the app's own name.
 */
public class ZxqPushService extends PushService {
}
