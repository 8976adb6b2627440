package com.zenvivel.strong.widget;
