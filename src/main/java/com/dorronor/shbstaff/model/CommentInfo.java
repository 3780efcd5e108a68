/*
 * The customer's comment on an order (Data.comment_info). No caller reads its members.
 */
package com.dorronor.shbstaff.model;

public class CommentInfo {
}
