package injection

/**
 * A file to upload as one part of a multipart request body.
 */
interface FilePart
