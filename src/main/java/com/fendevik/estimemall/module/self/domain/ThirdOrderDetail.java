package com.fendevik.estimemall.module.self.domain;

/**
 * The lines of an order (Y0029): a list of products, as a goods type's.
 */
public class ThirdOrderDetail extends GoodListWithTypeResult {
}
