package com.fendevik.estimemall.module.self.domain;

/**
 * The reply to a coupon or bill order (S0003): the same order id and pay parameters as a shop order.
 */
public class PostGroupBuyResult extends SingResult {
}
