/*
 * Plain holder for ad display settings: a pay_html string, sk_id, a left button image, and a
 * left-top entry made of a title, an image, a jump URL and a status flag.
 */
package com.calrarex.pay.pa.dto;

public class AdInfo {
    private String pay_html;
    /**
     * An int that reads 0 until it is set.
     */
    private int sk_id;
    private String left_button_img;
    private String left_top_title;
    private String left_top_img;
    private String left_top_jump_url;
    /**
     * Defaults to true, so isLeft_top_status returns true until setLeft_top_status(false) is
     * called.
     */
    private boolean left_top_status = true;

    public void setLeft_top_status(boolean left_top_status) {
		this.left_top_status = left_top_status;
	}

	public void setSk_id(int sk_id) {
        this.sk_id = sk_id;
    }

	public void setLeft_top_jump_url(String left_top_jump_url) {
		this.left_top_jump_url = left_top_jump_url;
	}

	public void setPay_html(String pay_html) {
		this.pay_html = pay_html;
	}

	public void setLeft_button_img(String left_button_img) {
		this.left_button_img = left_button_img;
	}

	public void setLeft_top_title(String left_top_title) {
		this.left_top_title = left_top_title;
	}

	public void setLeft_top_img(String left_top_img) {
		this.left_top_img = left_top_img;
	}

	public String getLeft_button_img() {
		return left_button_img;
	}

	public String getLeft_top_img() {
		return left_top_img;
	}

	public String getLeft_top_jump_url() {
		return left_top_jump_url;
	}

	public String getLeft_top_title() {
		return left_top_title;
	}

	public String getPay_html() {
		return pay_html;
	}

	public int getSk_id() {
		return sk_id;
	}
	public boolean isLeft_top_status() {
		return left_top_status;
	}
}
