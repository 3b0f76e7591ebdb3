/*
 * Re-posts the tournament's current info as an InfoEvent, used to replay cached info to a newly
 * added listener.
 */
package unnamed;

final class SngInfoPoster implements Runnable {
    private SngTournamentModel tournament;
    SngInfoPoster(SngTournamentModel sngTournamentModel) {
        tournament = sngTournamentModel;
    }

    @Override
    public final void run() {
        tournament.postEvent(new SngTournamentModel.InfoEvent(tournament.info));
    }

}
