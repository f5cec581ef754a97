/*
 * Declares the application class, which takes all its setup from HiltBaseApplication.
 */
package com.example.painting

import app.injection.HiltBaseApplication

class PaintingApplication : HiltBaseApplication()
