package com.zenvivel.strong.ui.home;

import com.google.gson.reflect.TypeToken;
import com.zenvivel.strong.model.Common;

import java.util.ArrayList;

// captures the generic list type for deserializing game cards
class GameCardListTypeToken extends TypeToken<ArrayList<Common.GameUchome>> {
	final MyGameCardsActivity activity;
	/**
	 * Subclassing keeps ArrayList<Common.GameUchome> in the superclass signature, where TypeToken
	 * reads it at runtime.
	 */
	GameCardListTypeToken(MyGameCardsActivity owner) {
		super();
		activity = owner;
	}
}
