package app.callback

interface ActionListener {
    fun onOpened()

    fun onClosed()

    fun onReset()
}
