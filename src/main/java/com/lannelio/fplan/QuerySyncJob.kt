package com.lannelio.fplan

/** The channel sync task is ChannelSyncRunnable's default mode; ChannelSyncManager names it QuerySyncJob. */
typealias QuerySyncJob = ChannelSyncRunnable
