package agenda.items

/** The letters that name the parts of a multi-part session in order: A, B, C, ... */
object PartTitles {
    val titles: List<String> = ('A'..'Z').map { it.toString() }
    val labels: List<String> get() = titles

}
