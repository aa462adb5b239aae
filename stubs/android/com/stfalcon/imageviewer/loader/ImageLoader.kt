// Stand-in for the StfalconImageViewer library (com.github.stfalcon-studio:StfalconImageViewer),
// which no registry here serves: the image loader interface that the viewer calls for each image.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
