package com.norrovan.acceptreject.data

/** A program's configuration as the accept/reject list and its agenda builders (app.agenda3) read it. */
typealias ProgramConfiguration = AcceptRejectProgramConfiguration
