/*
 * Mutable holder that callers fill through its setters. Only status, body and errMessage have
 * getters, so errCode and maxrow can be set but cannot be read back through this class.
 */
package com.daldania.appexam.communication;

/**
 * The server's answer: status (200 when well), body, errCode, errMessage and maxrow.
 */
public class CommunBean {
	/**
	 * Primitive int, so an unset status reads as 0, never 200.
	 */
	private int status;
	private String body;
	private String errCode;
	private String errMessage;
	private int maxrow;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	public void setMaxrow(int maxrow) {
		this.maxrow = maxrow;
	}
}
