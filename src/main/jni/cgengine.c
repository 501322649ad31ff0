/*
 * libCGEngine: the native part of the lesson engine.
 *   SelectBook.fileOpen(path)        the file's size in bytes, or -1 when it can't be opened.
 *   ChanggongEngine.readTime(entry)  the entry's time in whole seconds from its mark [mm:ss]
 *                                    (a fraction after '.' is dropped); 0 when the entry has no
 *                                    '['; -1 when the mark is no time.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jint JNICALL
Java_com_peltaren_Changgong_SelectBook_fileOpen(JNIEnv *env, jobject self, jstring jpath)
{
	const char *path;
	FILE *fp;
	long size = -1;

	if (jpath == NULL)
		return -1;
	path = (*env)->GetStringUTFChars(env, jpath, NULL);
	if (path == NULL)
		return -1;
	fp = fopen(path, "rb");
	if (fp != NULL) {
		if (fseek(fp, 0, SEEK_END) == 0)
			size = ftell(fp);
		fclose(fp);
	}
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return (jint) size;
}

/* Reads one or more digits at *p into *value; returns 0 when there is none. */
static int read_number(const char **p, int *value)
{
	int digits = 0;

	*value = 0;
	while (**p >= '0' && **p <= '9' && digits < 6) {
		*value = *value * 10 + (**p - '0');
		(*p)++;
		digits++;
	}
	return digits > 0;
}

JNIEXPORT jint JNICALL
Java_com_peltaren_Changgong_ChanggongEngine_readTime(JNIEnv *env, jobject self, jstring jentry)
{
	const char *entry;
	const char *p;
	int minutes, seconds, fraction;
	jint result = -1;

	if (jentry == NULL)
		return 0;
	entry = (*env)->GetStringUTFChars(env, jentry, NULL);
	if (entry == NULL)
		return -1;
	p = strchr(entry, '[');
	if (p == NULL) {
		result = 0;
	} else {
		p++;
		if (read_number(&p, &minutes) && *p++ == ':' && read_number(&p, &seconds) && seconds < 60) {
			if (*p == '.') {
				p++;
				if (!read_number(&p, &fraction))
					p = "";
			}
			if (*p == ']')
				result = minutes * 60 + seconds;
		}
	}
	(*env)->ReleaseStringUTFChars(env, jentry, entry);
	return result;
}
