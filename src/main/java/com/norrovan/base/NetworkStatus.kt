package com.norrovan.base

/** Whether the device has a network connection. */
enum class NetworkStatus {
    CONNECTED,
    LOST
}
