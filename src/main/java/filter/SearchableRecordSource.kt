/*
 * Combines the filter and search contracts into one source type.
 */
package filter

interface SearchableRecordSource<Stream, Record> : FilterableRecordSource<Stream, Record>, SearchableRecordSourceBase<Stream, Record>
