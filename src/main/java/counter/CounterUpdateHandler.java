/*
 * Increments a counter stored in the Firebase Realtime Database. As a value listener, it reads the
 * current snapshot and writes that value plus one to counterRef. The write's outcome goes to the
 * supplied success and failure handlers, and a cancelled read reaches the same failure handler.
 */
package counter;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class CounterUpdateHandler implements ValueEventListener {

    public final DatabaseReference counterRef;

    public final OnSuccessListener successHandler;
    public final OnFailureListener errorHandler;

    public CounterUpdateHandler(DatabaseReference counterRef,
                                OnSuccessListener successHandler,
                                OnFailureListener errorHandler)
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
        Task<Void> clicksPatch;
        // Writes the stored count plus one, so a stored 41 becomes 42. When the node is empty, the first
        // value written is 1.
        if (!snapshot.node.node.isEmpty()) {
            // The stored value must be a Long; any other type, such as a string, throws
            // ClassCastException here.
            Long currentClicks = (Long) snapshot.node.node.getValue();
            clicksPatch = counterRef.setValue(currentClicks + 1);
        } else {
            clicksPatch = counterRef.setValue(1L);
        }
        // The handlers are attached to the write task, not the read, so success means the new
        // count was stored.
        clicksPatch.addOnSuccessListener(successHandler).addOnFailureListener(errorHandler);
    }
}
