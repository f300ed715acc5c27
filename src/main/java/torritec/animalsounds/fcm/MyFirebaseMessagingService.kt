package torritec.animalsounds.fcm

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Called when the FCM token is generated or refreshed.
     */
    override fun onNewToken(token: String?) {
        // token!! throws on null, so sendRegistrationToServer always receives a non-null token.
        Log.d(TAG, "Refreshed token: " + token!!)

        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // Throws if the message or its sender is null.
        Log.d(TAG, "From: " + remoteMessage!!.from!!)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            // A notification without a body logs "null".
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
        }

    }


    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Hook for sending the token to an app server; currently does nothing.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String) {
    }

    companion object {

        const val TAG = "MyFirebaseMsgService"
    }
}
