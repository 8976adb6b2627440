package com.zenvivel.strong.model.manual;

public class Packet {

}
