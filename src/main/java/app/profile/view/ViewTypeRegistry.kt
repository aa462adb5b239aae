package app.profile.view

/** The view types of the display profile cells (each cell view model's viewType). */
class ViewTypeRegistry {
    val DESCRIPTION = 101
    val LINK = 102
    val VIEW_PAGER = 103
    val GROUP_URLS = 104
    val MULTI_FILE = 105
    val PRODUCT_LIST = 106
    val OPTION_LIST = 107
    val TAGS = 108
}
