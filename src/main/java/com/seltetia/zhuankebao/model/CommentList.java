/*
 * One page of Comment objects with a total and a has_more flag.
 */
package com.seltetia.zhuankebao.model;

import java.util.List;

public class CommentList {
    public int total;
    public boolean has_more;
    public List<Comment> comments;
}
