/*
 * Seeks within an Ogg stream held between startPosition and endPosition, as a state machine driven
 * by repeated read calls. Each call returns a byte position for the caller to move to, -1 when
 * idle, or -(granule + 2) once a seek is settled. The first run reads the tail to find the last
 * page's granule, stores it as totalLength, and sends the caller back to the first page. b then
 * starts a bisection over positions guided by page granules, followed by a page-by-page forward
 * scan that ends idle.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class q84 implements tx9 {
    /**
     * 0 needs the tail, 1 reads it, 2 bisects, 3 scans forward and 4 is idle.
     */
    public byte state;
    public final PageReader pageReader;
    public final ead dataSource;
    public final long startPosition;
    /**
     * The seek bracket: positions and granules at or below the target (low) and above it (high).
     */
    public long lowPosition;
    public long highPosition;
    public long lowGranule;
    public long highGranule;
    public long targetGranule;
    public long firstPagePosition;
    public final long endPosition;

    public q84(ead dataSource, long startPosition, long endPosition,
               long firstPageLength, long totalLength, boolean isTotalLengthSet) {
        wsa.f(startPosition >= 0 && endPosition > startPosition);
        this.dataSource = dataSource;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // If the first page spans the whole range or the caller supplies the total, no tail scan
        // is needed and the seeker starts idle with that total.
        if (firstPageLength == endPosition - startPosition || isTotalLengthSet) {
            this.totalLength = totalLength;
            this.state = 4;
        } else {
            this.state = 0;
        }
        this.pageReader = new PageReader();
    }

    @Override
    public final dec a() {
        // Null while totalLength is 0, which holds until the tail has been read, or when the last
        // granule is 0.
        return this.totalLength != 0 ? new p84(this) : null;
    }

    @Override
    public final void b(long timeUs) {
        // With totalLength 48000, a value of 50000 is clamped to 47999 and -5 to 0. The bracket
        // resets to the whole range.
        this.targetGranule = Constants.clamp(timeUs, 0L, this.totalLength - 1L);
        this.state = 2;
        this.lowPosition = this.startPosition;
        this.highPosition = this.endPosition;
        this.lowGranule = 0L;
        this.highGranule = this.totalLength;
    }

    public long totalLength;

    @Override
    public final long read(ByteStreamReader input) throws EOFException, InterruptedIOException, aj5, fy, gs6, jab, ki3, nbe, pga {
        byte s = this.state;
        long nextSeekPosition = this.endPosition;
        PageReader pageReader = this.pageReader;
        switch (s) {
            case 0:
                this.firstPagePosition = input.getPosition();
                this.state = 1;
                // The tail read starts 65307 bytes before endPosition. If that point is not past
                // the current position, the case falls through and reads from here without a move.
                long endPositionForHeaderSearch = nextSeekPosition - 65307;
                if (endPositionForHeaderSearch > this.firstPagePosition) {
                    return endPositionForHeaderSearch;
                }
                // fall through: read the granule of the last page from here
            case 1: {
                pageReader.flags = 0;
                pageReader.granulePosition = 0;
                pageReader.sequenceNumber = 0;
                pageReader.headerSize = 0;
                pageReader.bodySize = 0;
                if (!pageReader.findNextPage(input, -1L)) {
                    EndOfStream.fail();
                    return 0L;
                }

                pageReader.readPageHeader(input, false);
                input.skipFully(pageReader.headerSize + pageReader.bodySize);

                long granulePosition;
                // Pages are skipped until flag bit 4 is set, no page follows, endPosition is
                // reached, or a header or body read fails. granulePosition is captured at the top
                // of each pass, so a page whose body skip hits end of file is not counted.
                while (true) {
                    granulePosition = pageReader.granulePosition;
                    if ((pageReader.flags & 4) == 4
                            || !pageReader.findNextPage(input, -1L)
                            || input.getPosition() >= nextSeekPosition
                            || !pageReader.readPageHeader(input, true)) {
                        break;
                    }
                    try {
                        input.skipFully(pageReader.headerSize + pageReader.bodySize);
                    } catch (EOFException e) {
                        break;
                    }
                }
                this.totalLength = granulePosition;
                this.state = 4;
                return this.firstPagePosition;
            }
            case 2: {
                long searchStartPosition;
                if (this.lowPosition == this.highPosition) {
                    searchStartPosition = -1L;
                } else {
                    long startSearchPosition = input.getPosition();
                    if (pageReader.findNextPage(input, this.highPosition)) {
                        pageReader.readPageHeader(input, false);
                        input.resetPeek();
                        long granuleDistance = this.targetGranule - pageReader.granulePosition;
                        int pageSize = pageReader.headerSize + pageReader.bodySize;
                        // A page at most 72000 granules before the target ends bisection.
                        // Otherwise a page past the target becomes the high end, at the position
                        // where this search began, and an earlier page moves the low end to just
                        // past it.
                        if (0L <= granuleDistance && granuleDistance < 72000L) {
                            searchStartPosition = -1L;
                        } else {
                            if (granuleDistance < 0L) {
                                this.highPosition = startSearchPosition;
                                this.highGranule = pageReader.granulePosition;
                            } else {
                                this.lowPosition = input.getPosition() + pageSize;
                                this.lowGranule = pageReader.granulePosition;
                            }

                            // Below 100000 bytes the bracket collapses, and the next call sees low
                            // equal to high and scans forward.
                            if (this.highPosition - this.lowPosition < 100000L) {
                                this.highPosition = this.lowPosition;
                                searchStartPosition = this.lowPosition;
                            } else {
                                long inputPosition = pageSize * (granuleDistance <= 0L ? 2L : 1L);
                                // For example: low 504000, high 1000000, granules 240000 to
                                // 480000, a 4000-byte page at 500000 and a distance of 120000.
                                // These give 500000 - 4000 + 120000 × 496000 / 240000 = 744000,
                                // which lies inside the clamp range.
                                long guessPosition = input.getPosition() - inputPosition + (granuleDistance * (this.highPosition - this.lowPosition)) / (this.highGranule - this.lowGranule);
                                guessPosition = Constants.clamp(guessPosition, this.lowPosition, this.highPosition - 1L);
                                searchStartPosition = guessPosition;
                            }
                        }
                    } else {
                        searchStartPosition = this.lowPosition;
                        long streamStartPosition = startSearchPosition;
                        if (searchStartPosition == streamStartPosition) {
                            ErrorLog.report("No ogg page can be found.");
                            return 0L;
                        }
                    }
                }

                if (searchStartPosition != -1L) {
                    return searchStartPosition;
                }
                this.state = 3;
            }
            // fall through
            case 3:
                // Each page not past the target becomes the new low end and is skipped. The first
                // page past it is left unread, and lowGranule 0 returns -2, distinct from state
                // 4's -1.
                while (true) {
                    pageReader.findNextPage(input, -1L);
                    pageReader.readPageHeader(input, false);
                    if (pageReader.granulePosition > this.targetGranule) {
                        input.resetPeek();
                        this.state = 4;
                        return -(this.lowGranule + 2L);
                    }
                    input.skipFully(pageReader.headerSize + pageReader.bodySize);
                    this.lowPosition = input.getPosition();
                    this.lowGranule = pageReader.granulePosition;
                }
            case 4:
                return -1L;
        }
        // Reached only for a state outside 0 to 4.
        Unreachable.fail();
        return 0L;
    }

}
