package geeta.apps.dpandstatus;

import geeta.apps.dpandstatus.network.DataListener;

/**
 * The backend counted the favourite: the current item is kept as a favourite and the heart turns
 * red.
 */
class FavoriteCallback implements DataListener<String> {
    final SingleViewActivity activity;

    FavoriteCallback(SingleViewActivity singleViewActivity) {
        activity = singleViewActivity;
    }

    @Override
    public void onData(String data) {
        // Reads activity.position when the answer arrives, so the item stored is the one on screen
        // then.
        FavoritesRepository.getInstance().addFavorite(activity.items.get(activity.position).title);
        activity.favoriteButton.setImageResource(R.drawable.ic_heart_red);
    }
}
