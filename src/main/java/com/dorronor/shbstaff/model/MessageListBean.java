/*
 * A page of chat message summaries (the data of staff/waimai/msg/getmsgstatic).
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class MessageListBean {
    public List<MessageBean> items;
}
