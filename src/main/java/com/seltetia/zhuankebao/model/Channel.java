/*
 * Plain public fields with no logic; ChannelPagerAdapter shows name as the tab title.
 */
package com.seltetia.zhuankebao.model;

/**
 * A news channel tab: id is the list's tid, type is "list" or "article".
 */
public class Channel {

    public String id;
    public String type;
    public String name;
}
