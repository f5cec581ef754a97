package com.example.painting.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.NavHostFragment
import ads.AdsPlugin
import analytics.EventTracker
import app.injection.NotificationScheduler
import app.painting.repository.SkinsRepository
import com.YovoGames.paintinganimals.R
import com.applovin.exoplayer2.i.SharedCallback
import com.example.painting.BackgroundMusicService
import com.example.painting.MusicServiceConnection
import crossp.Crossp
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dropdown.MainActivityInjector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The launcher and only activity. Every screen is a fragment of the navigation graph hosted here;
 * the screens share this activity's MainViewModel. The public fields are set by the activity
 * component (ActivityComponentImpl.inject) before the first onCreate, as Hilt does for an entry
 * point.
 */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    lateinit var adsPlugin: AdsPlugin

    lateinit var analyticsPlugin: EventTracker

    lateinit var crossp: Crossp

    lateinit var notifications: NotificationScheduler

    lateinit var skinsRepository: SkinsRepository

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    private val mainViewModel: MainViewModel by viewModels()

    /** Music plays while the sound setting is on. */
    private val musicServiceConnection = MusicServiceConnection { mainViewModel.uiStateFlow.value.soundActive }

    /** Granted: the reminder channel is created; refused: nothing (SharedCallback.onActivityResult). */
    private val notificationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        SharedCallback(this, 0)::onActivityResult
    )

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivityInjector).inject(this)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        analyticsPlugin.init(this)
        adsPlugin.init(this, findViewById(R.id.banner_container))

        // The reminder channel is made once notifications are allowed; before API 33 they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            notifications.createReminderChannel()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mainViewModel.uiStateFlow.map { it.soundActive }.distinctUntilChanged().collect { soundActive ->
                        if (musicServiceConnection.bound) {
                            val player = musicServiceConnection.backgroundMusicService.mediaPlayer
                            if (soundActive && player?.isPlaying == false) {
                                player.start()
                            } else if (!soundActive && player?.isPlaying == true) {
                                player.pause()
                            }
                        }
                    }
                }
            }
        }
        // The purchase screen opens once when the view model asks for the no-ads dialog.
        lifecycleScope.launch {
            mainViewModel.uiStateFlow.first { it.showDialog }
            withResumed {
                val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                navHost.navController.navigate(R.id.action_global_purchaseNoAdsFragment)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        bindService(
            Intent(this, BackgroundMusicService::class.java),
            musicServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onResume() {
        super.onResume()
        analyticsPlugin.onResume()
        adsPlugin.onResume()
    }

    override fun onPause() {
        super.onPause()
        analyticsPlugin.onPause()
        adsPlugin.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The service has no other client, so unbinding ends it and its music.
        unbindService(musicServiceConnection)
        musicServiceConnection.bound = false
    }
}
