package com.telnotix.hamster.model;

import java.io.Serializable;

/**
 * The search filter that the search page opens with; a new one filters nothing.
 */
public class TelnoTix_FILTER implements Serializable {
}
