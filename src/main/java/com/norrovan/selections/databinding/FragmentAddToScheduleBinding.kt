package com.norrovan.selections.databinding

/**
 * The add-to-schedule screen's binding is zensaren.AddToScheduleBinding; its fields are composeList,
 * backIcon, currentStateContainer and titleText.
 */
typealias FragmentAddToScheduleBinding = zensaren.AddToScheduleBinding
