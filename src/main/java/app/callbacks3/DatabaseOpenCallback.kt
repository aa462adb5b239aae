package app.callbacks3

/** Told how opening the chat cache's database goes. */
interface DatabaseOpenCallback {
    fun onCreate()

    fun onUpgrade(oldVersion: Int, newVersion: Int)

    fun onOpen()

    fun onStart()

    fun onCompleted()
}
