package agenda.data

/**
 * Holds the driver together with the repository, which serves as the transacter for transaction
 * work.
 */
class TalteTixQueries(val driver: vr.c_2, val transacter: tr.f_2)
