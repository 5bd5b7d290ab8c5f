/*
 * Empty interface; it declares and inherits no methods at all.
 */
package com.seltetia.zhuankebao.view;

public interface IVideoView {
}
