/*
 * Receives the language the user picked in a dialog.
 */
package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Language;

/**
 * Language dialog callback interface
 *
 */
public interface LanguageDialogCallback {
    void onSelection(Language selection);
}
