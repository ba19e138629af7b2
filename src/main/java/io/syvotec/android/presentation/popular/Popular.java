package io.syvotec.android.presentation.popular;

import io.syvotec.android.presentation.filter.Tool;

/**
 * One "popular" document: a tool shown in the "What's Hot!" list, with a tool document's fields.
 */
public class Popular extends Tool {
}
