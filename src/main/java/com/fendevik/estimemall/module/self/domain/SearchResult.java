package com.fendevik.estimemall.module.self.domain;

/**
 * Products found by name (Y0025): the same list of products as a goods type's.
 */
public class SearchResult extends GoodListWithTypeResult {
}
