/*
 * A Serializable notice or message record, so whole instances can go through Java serialization.
 * The notice-style fields are public and read directly, while the message fields are private
 * behind getters and setters. title and content are public but also have accessors, so both routes
 * reach the same value. Every field is a String, including flags such as closed and is_read.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes that value, and copies serialized earlier can no longer be read back.
 */
public class MessageBean implements Serializable{
	public String title;
	public String notice_id;
	public String content;
	public String content_format;
	public String shop_id;
	public String closed;
	public String link;
	public String dateline_label;
	public String shop_title;
	public String shop_logo;

	public String admin_name;
	private String uid;
	private String clientip;
	private String message_id;
	private String can_id;
	private String dateline;
	private String type;
	private String order_id;
	private String is_read;
	private String order_link;


	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getCan_id() {
		return can_id;
	}

	public void setCan_id(String can_id) {
		this.can_id = can_id;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getOrder_link() {
		return order_link;
	}

	public void setOrder_link(String order_link) {
		this.order_link = order_link;
	}
}
