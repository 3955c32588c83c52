package app.coin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

public class CoinViewHolder extends UnsafeViewHelper {

    public interface HolderCallback {
    }

    /**
     * The bitmap is decoded once per holder. Field initialisers run after super(itemView), so the
     * helper is already constructed when getResources is called.
     */
    public final Bitmap coinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coins);

    public CoinViewHolder(View itemView) {
        super(itemView);
    }
}
