/*
 * Message-less IOException that the chat view receives when sending or joining fails.
 */
package com.welrovo.ouchef.ui.messages.chat;

import java.io.IOException;

class ChatLoadException extends IOException {
    ChatLoadException() {
    }
}
