/*
 * Holds a single product id string behind a getter and a setter, with no checks.
 */
package com.fendevik.estimemall.module.common.domain;

public class CollectBean {
	
	String productId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
