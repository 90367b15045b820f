package com.fendevik.estimemall.module.self.domain;

/**
 * The statistics list of a manager (Y0027), a list of orders.
 */
public class ManagerDataResult extends OrderResult {
}
