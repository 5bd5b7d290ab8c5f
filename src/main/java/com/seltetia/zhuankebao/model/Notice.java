package com.seltetia.zhuankebao.model;

/**
 * An event posted on the RxBus.
 */
public class Notice {
}
