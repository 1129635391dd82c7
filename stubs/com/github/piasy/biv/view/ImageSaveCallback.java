// Replaces BigImageViewer (com.github.piasy.biv.view, Piasy): told how saving the shown image to the gallery went.
package com.github.piasy.biv.view;

public interface ImageSaveCallback {
    void onSuccess(String uri);

    void onFail(Throwable t);
}
