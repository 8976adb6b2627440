package com.zenvivel.strong.model;

/**
 * Answer of taxonomy/suggest: asks the admins to create a forum.
 */
public class TaxonomySuggest extends ApiResult {
}
