package com.zenvivel.strong.model;

/**
 * Answer of usergamedata/create: saves the user's data of a game template.
 */
public class UsergamedataCreate extends ApiResult {
}
