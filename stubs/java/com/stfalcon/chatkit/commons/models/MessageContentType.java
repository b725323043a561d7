// Stand-in for the chat UI kit's content type markers (com.stfalcon.chatkit); the library is not
// obtainable. A message is shown as an image when it implements Image and getImageUrl() is
// non-null.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType {

    /**
     * Unlike ChatKit's, Image does not extend IMessage here.
     */
    interface Image {
        String getImageUrl();
    }
}
