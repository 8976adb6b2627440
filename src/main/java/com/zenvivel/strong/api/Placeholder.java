package com.zenvivel.strong.api;

/**
 * 占位用类 这个类没有什么用
 * 
 */
class Placeholder {
}
