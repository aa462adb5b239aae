package agenda.data

interface EventCardStrings {
    val labels: List<String>
}
