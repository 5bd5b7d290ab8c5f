package com.seltetia.zhuankebao.model;

/**
 * One video slot of VideoModel.
 */
public class Video {
}
