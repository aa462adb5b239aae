package app.chat.history

import hv.u0_2
import actionstate.BaseView

interface ChatHistoryView :
    BaseView {
        fun onShareClick()

        fun onConfirmClick()

        fun onDeclineClick()

        fun start()

        fun markAsViewed()

        /**
         * Returns the screen state as u0_2.
         */
        fun uiState(): u0_2
    }
