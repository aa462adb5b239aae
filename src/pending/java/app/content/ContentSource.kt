package app.content

import app.event.model.OriginSource

interface ContentSource {
    fun start()
    fun stop()
    fun getTitle(): String
    fun getUrl(): String
    fun getState(): OriginSource
    fun getLabel(): String
    fun refresh()
}
