package counter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.FailureCallback;
import net.SuccessCallback;

public class CounterUpdateHandler implements ValueEventListener {

    public final DatabaseReference counterRef;

    public final SuccessCallback successHandler;
    public final FailureCallback errorHandler;

    public CounterUpdateHandler(DatabaseReference counterRef,
                                SuccessCallback successHandler,
                                FailureCallback errorHandler)
    {
        this.counterRef = counterRef;
        this.successHandler = successHandler;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onCancelled(DatabaseError error)
    {
        errorHandler.onFailure(error.toException());
    }

    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        tasks.Task<Void> clicksPatch;
        // Writes the stored count plus one, so a stored 41 becomes 42. When the node is empty, the first
        // value written is 1.
        if (!snapshot.node.node.isEmpty()) {
            Long currentClicks = (Long) snapshot.node.node.getValue();
            clicksPatch = counterRef.setValue(currentClicks + 1);
        } else {
            clicksPatch = counterRef.setValue(1L);
        }
        // The write's success and failure go to the handlers given in the constructor.
        clicksPatch.e(successHandler).c(errorHandler);
    }
}
